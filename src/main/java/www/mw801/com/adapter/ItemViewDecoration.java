/*
 * Adds 1 dp divider gaps around RecyclerView items and paints divider bars over the list.
 * getItemOffsets reserves that gap below each item. For the first item it also reserves a gap
 * above when there is no header, and no gap at all when there is one. onDrawOver draws a bar of
 * that height under every attached child except the first one on screen.
 */
package www.mw801.com.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melvetix.utils.Util;

public class ItemViewDecoration extends RecyclerView.ItemDecoration {
	private Paint paint;
	private int height;
	private boolean showHeader;
	public ItemViewDecoration(Context context, boolean showHeader){
		this.showHeader = showHeader;
		height = Util.dip2px(1);
		int color = 0;
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(color);
	}
	
	@Override
	public void getItemOffsets(Rect outRect,View view,RecyclerView parent, RecyclerView.State state) {
		// This is the adapter position, so only the true first item is treated specially, not
		// whichever child is first on screen.
		int index = parent.getChildAdapterPosition(view);
		int top = 0;
		int bottom = height;
		if(index==0){
			// The first item gets a top divider without a header, and no bottom divider with one
			if(showHeader){
				bottom = 0;
			}else{
				top = height;
			}
		}
		outRect.set(0, top, 0, bottom);
	}
	
	/**
	 * The new flag takes effect on the next offset pass; this method does not trigger one.
	 */
	public void setShowHeader(boolean show){
		if(show!=showHeader){
			showHeader  = show;
		}
	}
	
	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
		super.onDraw(c, parent, state);
	}
	
	@Override
	public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
		super.onDrawOver(c, parent, state);
		int count = parent.getChildCount();
		for(int i=0;i<count;i++){
			View child = parent.getChildAt(i);
			int left = child.getLeft();
			int right = child.getRight();
			int bottom = child.getBottom();
			// This skips the first attached child by layout index, which after scrolling need not
			// be adapter position 0.
			if(i!=0){
				c.drawRect(new Rect(left, bottom,right, bottom+height), paint);
			}
		}
		
	}
	
}
