/*
 * Installs one ContactEventListener on NimUIKit when register() is called, covering avatar taps,
 * item taps and item long presses on contact entries.
 */
package com.minolin.live.utils;

import android.content.Context;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.contact.ContactEventListener;

public class ContactListenerUtils
{
	public static void register()
	{
		registerContactListener();
	}

	private static void registerContactListener()
	{
		// A new anonymous listener is built on every call, so calling register() again hands the
		// kit a fresh instance.
		NimUIKit.setContactEventListener(new ContactEventListener() {
			@Override
			public void onAvatarClick(Context context, String account)
			{

			}

			@Override
			public void onItemClick(Context context, String account)
			{

			}

			@Override
			public void onItemLongClick(Context context, String account)
			{

			}
		});
	}
}
