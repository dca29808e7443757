/*
 * Boolean conditions that a caller checks before deciding whether to push the ad.
 */
package com.elrilia.nextlauncher.livepaper.ad;

/**
 * 广告推送条件的检测接口
 */
public interface IChecker {

	boolean isGOLauncherInstalled();

	boolean isNextLauncherInstalled();

	boolean isNextLauncherInTrial();

	boolean isNextLauncherTrialInstalled();

	boolean isSecondShow();
}
