/*
 * Edit text that shows a delete icon at its right end while it is focused and holds text, and
 * clears the text when that icon is tapped while focused. init reads the icon and its bounds from
 * styled attributes. Focus and text changes both go through setDeleteIconVisible to swap the
 * compound drawables. The single-argument constructor skips init and leaves the icon null, so no
 * delete icon appears.
 */
package com.torvevex.space.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.torvevex.space.R;

public class SuperEditText extends AppCompatEditText {

	private Drawable ic_delete, ic_left_click, ic_left_unclick;
	private int delete_x, delete_y, delete_width, delete_height;
	private int left_x, left_y, left_width, left_height;
	private int ic_deleteResID, ic_left_clickResID, ic_left_unclickResID;
	boolean jiaodian;

	public SuperEditText(Context context) {
		super(context);
	}

	public SuperEditText(Context context, AttributeSet attr) {
	    super(context, attr);
		init(context, attr);
	}

	public SuperEditText(Context context, AttributeSet attr, int defStyle) {
	    super(context, attr, defStyle);
	    init(context, attr);
    }

	private void init(Context context, AttributeSet attr) {

		// Attributes are read by index: 5 is the icon resource, 3 and 4 its left and top, and 2
		// and 1 its right and bottom edges. With the defaults the bounds are 0,0,60,60, a 60 by 60
		// icon. setCompoundDrawables draws with these bounds, so they must be set first.
		TypedArray t = context.obtainStyledAttributes(attr, R.styleable.SuperEditText);
		ic_deleteResID = t.getResourceId(5, R.drawable.del);
		ic_delete = this.getResources().getDrawable(ic_deleteResID);
		delete_x = t.getInteger(3, 0);
		delete_y = t.getInteger(4, 0);
		delete_width = t.getInteger(2, 60);
		delete_height = t.getInteger(1, 60);
		ic_delete.setBounds(delete_x, delete_y, delete_width, delete_height);
		setCompoundDrawablePadding(15);
		setCompoundDrawables(ic_left_unclick, null, null, null);

	}



	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		setDeleteIconVisible(hasFocus() && text.length() > 0, hasFocus());
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		this.jiaodian=focused;
		setDeleteIconVisible(focused && length() > 0, focused);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The hit region runs leftward from the right padding by the icon's width. For example, a
		// width of 500, right padding of 20 and a 60-wide icon accept x from 420 to 480.
		if(event.getAction()== MotionEvent.ACTION_UP) {
			// A tap on the delete icon clears the text
			if (ic_delete != null && event.getX() <= (getWidth() - getPaddingRight()) && event.getX() >= (getWidth() - getPaddingRight() - ic_delete.getBounds().width())) {
				// Clears only while focused, when the icon can be showing; the event still goes on
				// to the superclass.
				if (jiaodian) {
					setText("");
				}
            }
        }
		return super.onTouchEvent(event);
	}

	/**
	 * 根据焦点、文字变化设置左右两侧的图标显示
	 * @param showDeleteIcon
	 * @param focused
	 */
	private void setDeleteIconVisible(boolean showDeleteIcon, boolean focused) {
		Drawable iconDrawable = focused ? ic_left_click : ic_left_unclick;
		setCompoundDrawables(iconDrawable,null,
				showDeleteIcon ? ic_delete : null, null);
		this.invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

}
