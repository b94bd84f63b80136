/*
 * A clickable text span that passes clicks to an optional listener and draws its text without an
 * underline. The colors come from the stored context's resources and depend on the platform
 * version. A color given to setColor replaces the version-based text color but leaves the
 * background alone.
 */
package com.huawei.hifolder;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.view.View;

public class TextClickableSpan
  extends ClickableSpanBase
{
  private OnClickListener listener;
  private Context context;
  private Integer color;
  
  public TextClickableSpan(Context context)
  {
    this.context = context;
  }
  
  public TextClickableSpan(Context context, OnClickListener listener) {
    this(context);
    this.listener = listener;
  }
  
  public void setColor(Integer color) {
    this.color = color;
  }
  
  @Override
  public void onClick(View widget) {
    if (listener != null) {
      listener.onClick(widget);
    }
  }
  
  @Override
  public void updateDrawState(TextPaint ds) {
    super.updateDrawState(ds);
    // Before Android P only the text color changes. On P and later the DeviceUtil version check
    // chooses the color, and the typeface becomes medium sans-serif.
    if (!DeviceUtil.isAndroidPOrLater()) {
      ds.setColor(context.getResources().getColor(R.color.hw_privicy_color));
    }
    else
    {
      if (DeviceUtil.isEmuiVersion10()) {
        ds.setColor(context.getResources().getColor(R.color.emui_accent));
      } else {
        ds.setColor(context.getResources().getColor(R.color.hw_privicy_emui9_color));
      }
      
      ds.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
    }
    // isPressed() comes from ClickableSpanBase; a pressed link gets a highlight background,
    // otherwise the background is transparent.
    if (isPressed()) {
      ds.bgColor = context.getResources().getColor(R.color.link_background_emui9_color);
    } else {
      ds.bgColor = context.getResources().getColor(R.color.transparent);
    }
    // Applied last so it overrides every resource color above.
    if (color != null) {
      ds.setColor(color.intValue());
    }
    ds.setUnderlineText(false);
  }
  
  public static abstract interface OnClickListener
  {
    public abstract void onClick(View paramView);
  }
  
}
