// Stand-in for the cocos2d-android engine, which no registry serves: a button showing one sprite,
// and another while pressed.
package org.cocos2d.menus;

import org.cocos2d.nodes.CCSprite;

public class CCMenuItemSprite extends CCMenuItem {
	private final CCSprite normal;
	private final CCSprite selected;

	protected CCMenuItemSprite(CCSprite normal, CCSprite selected, Object target, String selector) {
		super(target, selector);
		this.normal = normal;
		this.selected = selected;
	}

	public static CCMenuItemSprite item(CCSprite normal, CCSprite selected, Object target, String selector) {
		return new CCMenuItemSprite(normal, selected, target, selector);
	}

	@Override
	public String toString() {
		return "button " + getSelector() + " (" + normal + ", pressed " + selected + ")";
	}
}
