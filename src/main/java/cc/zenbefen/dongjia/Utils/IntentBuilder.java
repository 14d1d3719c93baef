/*
 * Builds one Android Intent step by step and then launches it as an activity, broadcast or service
 * from the Activity, Fragment or Context it was created for. A static from() picks the source and
 * fixes sourceType. Most setters and every putExtra overload write straight into the held Intent
 * and return this for chaining, while asBroadcast or asService switch the mode that start() reads.
 * start() and build() first pass isValid(), but the direct launch methods skip that check. The
 * builder keeps changing the same Intent, so flags, extras and the component set by earlier calls
 * carry into later launches.
 */
package cc.zenbefen.dongjia.Utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import java.io.Serializable;

public class IntentBuilder
{
	/**
	 * 来源 Activity
	 */
	static final int TYPE_ACTIVITY = 0;
	/**
	 * 来源 Fragment
	 */
	static final int TYPE_FRAGMENT = 1;
	/**
	 * 来源 Context
	 */
	static final int TYPE_CONTEXT = 3;
	
	/**
	 * Activity 模式
	 */
	static final int MODE_ACTIVITY = 0;
	/**
	 * 广播模式
	 */
	static final int MODE_BROADCAST = 1;
	/**
	 * 服务模式
	 */
	static final int MODE_SERVICE = 2;
	
	/**
	 * {@link #TYPE_ACTIVITY} {@link #TYPE_FRAGMENT} {@link #TYPE_CONTEXT}
	 */
	int sourceType;
	
	/**
	 * 允许为空
	 */
	private boolean allowEmpty;
	
	/**
	 * 当来自 Fragment 时
	 */
	Fragment fragment;
	/**
	 * 当来自 Activity 时
	 */
	Activity activity;
	/**
	 * 来自 Context
	 */
	Context context;
	/**
	 * 当前意图
	 */
	Intent intent;
	/**
	 * 模式 {@link #MODE_ACTIVITY} {@link #MODE_BROADCAST} {@link #MODE_SERVICE}
	 */
	int mode = MODE_ACTIVITY;
	
	/**
	 * Every builder starts from an empty Intent; context is what ComponentName and the broadcast
	 * and service calls use.
	 */
	private IntentBuilder(int sourceType, Context context)
	{
		this.sourceType = sourceType;
		this.context = context;
		this.intent = new Intent();
	}
	
	private IntentBuilder(Activity activity)
	{
		this(TYPE_ACTIVITY, activity);
		this.activity = activity;
	}
	
	private IntentBuilder(Fragment fragment)
	{
		// The context is the fragment's host activity read at construction time, so setTargetClass
		// and the context-based launches rely on the fragment being attached when from() is
		// called.
		this(TYPE_FRAGMENT, fragment.getActivity());
		this.fragment = fragment;
	}
	
	public static IntentBuilder from(Fragment fragment)
	{
		return new IntentBuilder(fragment);
	}
	
	public static IntentBuilder from(Activity activity)
	{
		return new IntentBuilder(activity);
	}
	
	public static IntentBuilder from(Context context)
	{
		return new IntentBuilder(TYPE_CONTEXT, context);
	}
	
	/**
	 * 设置意图标识
	 *
	 * @param flags {@link Intent#FLAG_ACTIVITY_CLEAR_TOP} 等
	 */
	public IntentBuilder setFlags(int flags)
	{
		intent.setFlags(flags);
		return this;
	}
	
	/**
	 * 设置目标类
	 */
	public IntentBuilder setTargetClass(Class<?> clazz)
	{
		// Makes the intent explicit, which on its own is enough for isValid to pass whatever the
		// action is.
		intent.setComponent(new ComponentName(context, clazz));
		return this;
	}
	
	/**
	 * 设置 Action
	 */
	public IntentBuilder setAction(String action)
	{
		intent.setAction(action);
		return this;
	}
	
	public IntentBuilder putExtra(String name, int value)
	{
		intent.putExtra(name, value);
		return this;
	}
	
	public IntentBuilder putExtra(String name, String value)
	{
		// A null String is skipped rather than stored, so a value put earlier under the same name
		// stays in the intent.
		if (value == null) {
			return this;
		}
		intent.putExtra(name, value);
		return this;
	}
	
	public IntentBuilder putExtra(String name, long value)
	{
		intent.putExtra(name, value);
		return this;
	}
	
	public IntentBuilder putExtra(String name, float value)
	{
		intent.putExtra(name, value);
		return this;
	}
	
	public IntentBuilder putExtra(String name, double value)
	{
		intent.putExtra(name, value);
		return this;
	}
	
	public IntentBuilder putExtra(String name, short value)
	{
		intent.putExtra(name, value);
		return this;
	}
	
	public IntentBuilder putExtra(String name, CharSequence value)
	{
		intent.putExtra(name, value);
		return this;
	}
	
	public IntentBuilder putExtra(String name, byte value)
	{
		intent.putExtra(name, value);
		return this;
	}
	
	public IntentBuilder putExtra(String name, Parcelable value)
	{
		intent.putExtra(name, value);
		return this;
	}
	
	public IntentBuilder putExtra(String name, Serializable value)
	{
		intent.putExtra(name, value);
		return this;
	}
	
	public IntentBuilder putExtra(String name, boolean value)
	{
		intent.putExtra(name, value);
		return this;
	}
	
	public IntentBuilder putExtra(String name, int[] value)
	{
		intent.putExtra(name, value);
		return this;
	}
	
	public IntentBuilder putExtra(String name, String[] value)
	{
		intent.putExtra(name, value);
		return this;
	}
	
	public IntentBuilder putExtra(String name, long[] value)
	{
		intent.putExtra(name, value);
		return this;
	}
	
	public IntentBuilder putExtra(String name, float[] value)
	{
		intent.putExtra(name, value);
		return this;
	}
	
	public IntentBuilder putExtra(String name, double[] value)
	{
		intent.putExtra(name, value);
		return this;
	}
	
	public IntentBuilder putExtra(String name, short[] value)
	{
		intent.putExtra(name, value);
		return this;
	}
	
	public IntentBuilder putExtra(String name, CharSequence[] value)
	{
		intent.putExtra(name, value);
		return this;
	}
	
	public IntentBuilder putExtra(String name, byte[] value)
	{
		intent.putExtra(name, value);
		return this;
	}
	
	public IntentBuilder putExtra(String name, Parcelable[] value)
	{
		intent.putExtra(name, value);
		return this;
	}
	
	public IntentBuilder putExtra(String name, Serializable[] value)
	{
		intent.putExtra(name, value);
		return this;
	}
	
	public IntentBuilder putExtra(String name, Bundle value)
	{
		intent.putExtra(name, value);
		return this;
	}
	
	public IntentBuilder putExtras(Bundle extras)
	{
		// Merges the bundle's entries into the existing extras, overwriting entries that share a
		// key.
		intent.putExtras(extras);
		return this;
	}
	
	public IntentBuilder setIntent(Intent intent)
	{
		// Replaces the held intent, so later setters and launches act on the new one; a null
		// intent makes build return null and start do nothing.
		this.intent = intent;
		return this;
	}
	
	public Intent build()
	{
		if (isValid()) {
			// Returns the held Intent object itself, so later calls on this builder still change
			// what the caller holds.
			return this.intent;
		}
		return null;
	}
	
	public Context getContext()
	{
		return context;
	}
	
	/**
	 * 开始
	 */
	public void start()
	{
		// An invalid intent is dropped without any error; mode defaults to MODE_ACTIVITY unless
		// asBroadcast or asService was called.
		if (isValid()) {
			if (mode == MODE_ACTIVITY) {
				startActivity();
			} else if (mode == MODE_BROADCAST) {
				broadcast();
			} else if (mode == MODE_SERVICE) {
				startService();
			}
		}
	}
	
	/**
	 * 开始广播
	 */
	public void broadcast()
	{
		// Sends without an isValid check, unlike start().
		context.sendBroadcast(intent);
	}
	
	/**
	 * 开始服务
	 */
	public void startService()
	{
		context.startService(intent);
	}
	
	/**
	 * 开始 Activity
	 */
	public void startActivity()
	{
		// Activity and Context sources both launch through context, which for TYPE_ACTIVITY is the
		// same Activity; only fragments launch through the fragment so it can take part in the
		// launch itself.
		if (sourceType != TYPE_FRAGMENT) {
			context.startActivity(intent);
		} else {
			fragment.startActivity(intent);
		}
	}
	
	
	/**
	 * 广播模式
	 */
	public IntentBuilder asBroadcast()
	{
		// Only start() reads the mode, and no method here sets it back to MODE_ACTIVITY.
		mode = MODE_BROADCAST;
		return this;
	}
	
	/**
	 * 服务模式
	 */
	public IntentBuilder asService()
	{
		mode = MODE_SERVICE;
		return this;
	}
	
	public void startActivityForResult2(int requestCode)
	{
		if (sourceType == TYPE_ACTIVITY) {
			activity.startActivityForResult(intent, requestCode);
		} else if (sourceType == TYPE_FRAGMENT) {
			// Returns without launching when the fragment is detached or its host is finishing, so
			// the caller gets no result and no error.
			if (fragment != null && fragment.getActivity() != null && !fragment.getActivity().isFinishing()
				&& fragment.isAdded()) {
				fragment.startActivityForResult(intent, requestCode);
			}
		} else {
			// A Context source can only deliver a result if it is really an Activity; anything
			// else throws.
			if (context instanceof Activity) {
				((Activity) context).startActivityForResult(intent, requestCode);
			} else {
				throw new IllegalArgumentException("context 类型没有 startActivityForResult 方法");
			}
		}
	}
	
	/**
	 * 判断当前意图是否有效
	 */
	public boolean isValid()
	{
		if (this.intent == null) {
			return false;
		}
		// The checks run in order: an explicit component wins, then allowEmpty, then the action.
		// For example, an action of "  " trims to empty and fails unless allowEmpty is set.
		if (this.intent.getComponent() != null) {
			return true;
		}
		return allowEmpty
			|| this.intent.getAction() != null && !"".equals(this.intent.getAction().trim());
	}
	
	/**
	 * 添加标识
	 */
	public void addFlags(int flags)
	{
		// ORs into the current flags, while setFlags replaces them all.
		this.intent.addFlags(flags);
	}
	
	/**
	 * 允许为空
	 */
	public void setAllowEmpty(boolean allowEmpty)
	{
		this.allowEmpty = allowEmpty;
	}
}
