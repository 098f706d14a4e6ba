/*
 * Abstract hook whose subclasses implement the protected, argument-less onComplete.
 */
package com.baidu.opengame.sdk;

public abstract class BDExitCompleteListener {
	protected abstract void onComplete();
}
