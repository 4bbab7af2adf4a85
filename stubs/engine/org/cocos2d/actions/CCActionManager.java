// Stand-in for the cocos2d-android engine, which no registry serves. The game runs no actions,
// so there are none to remove.
package org.cocos2d.actions;

public class CCActionManager {
	private static final CCActionManager shared = new CCActionManager();

	public static CCActionManager sharedManager() {
		return shared;
	}

	public void removeAllActions() {
	}
}
