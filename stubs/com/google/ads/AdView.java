/*
 * Stand-in for the ad service's banner view: no ads are fetched, it keeps the request it was
 * handed and draws a plain banner in their place; see README.md.
 */
package com.google.ads;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
	private static final int BANNER_HEIGHT = 48;
	private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
	private AdRequest request;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.rgb(40, 40, 40));
		text.setColor(Color.WHITE);
		text.setTextSize(24);
		text.setTextAlign(Paint.Align.CENTER);
	}

	public void loadAd(AdRequest request) {
		this.request = request;
	}

	public AdRequest getRequest() {
		return request;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), BANNER_HEIGHT);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawText("AD", getWidth() / 2f, BANNER_HEIGHT * 0.7f, text);
	}
}
