/*
 * Contract for objects that advance their state by an elapsed time, deltaTime.
 */
package com.evrotia.livewallpaper.libgdx.extend;

/**
 * @describe: 可更新对象的接口
 */
public interface IUpdateable {

	void update(float deltaTime);
}
