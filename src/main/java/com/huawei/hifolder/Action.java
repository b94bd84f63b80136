package com.huawei.hifolder;

/**
 * An action that can be executed.
 */
public interface Action {

	/**
	 * Perform the action.
	 */
	void execute();
}
