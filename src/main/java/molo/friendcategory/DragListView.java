/*
 * Implements a ListView whose rows can be reordered by dragging. On a press, onInterceptTouchEvent
 * finds the row under the finger; if the finger is to the left of that row's
 * img_EditEmotionPreview view, it takes a bitmap of the row and shows it as a floating ImageView
 * in its own window. While that floating view exists, onTouchEvent moves it with the finger, swaps
 * rows through DragCategoryAdapter.swapItems when the finger crosses into another row, and scrolls
 * the list when the finger is in the top or bottom third. The adapter must be a
 * DragCategoryAdapter, because it is cast to one on every move, release and cancel.
 */
package molo.friendcategory;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;

import molo.molo.R;

public class DragListView extends ListView {

	/**
	 * Obtained when a drag starts and used again to move and remove the floating view.
	 */
	private WindowManager windowManager; // windows管理器
	private WindowManager.LayoutParams dragParams; // item镜像的布局参数
	private ImageView dragView; // 被拖拽item的镜像
	private int scrollSpeed; // ListView自动滚动的速度
	/**
	 * Position of the row under the finger; it is updated only when the finger is over a row.
	 */
	private int dragPosition; // 正在被拖拽的item的position
	private int scrollBottomBound; // ListView的下边界
	private int scrollTopBound; // ListView的上边界
	private int touchOffset; // 按下的点到所在item的顶部的距离
	private int rawYOffset; // 按下点距整个屏幕顶部的偏移量
	private int downPosition;
	/**
	 * Index where the dragged item now sits; it follows dragPosition after each swap.
	 */
	int dragFromIndex;//拖动的起始项的position
	
	public DragListView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}
	
	/** 
     * 移除拖动时看到的镜像
     */
	
	public final void removeDragView() {  
        if (dragView != null) {  
            windowManager.removeView(dragView);  
            dragView = null;
        }
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {

		int x = (int) event.getX();
		int y = (int) event.getY();

		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// 按下点所处位置的下标，没有item则为-1
			downPosition = dragPosition = pointToPosition(x, y);
			if (dragPosition == INVALID_POSITION) {
				return super.onInterceptTouchEvent(event);
			}
			
			dragFromIndex = dragPosition;

			// 获取按下位置的item
			ViewGroup clickView = (ViewGroup) getChildAt(dragPosition - getFirstVisiblePosition());
			// Example: a row top at 120 and a press at y 150 give touchOffset 30; a rawY of 400
			// gives rawYOffset 250, the list's distance from the top of the screen.
			touchOffset = y - clickView.getTop();
			rawYOffset = (int) (event.getRawY() - y);

			// 查询possess按钮(相对listView而言)，位于其左方才允许拖动
			View dragPossess = clickView.findViewById(R.id.img_EditEmotionPreview);
			// A drag starts only from the area to the left of this view, and only when the row
			// contains it; a press anywhere else behaves like a normal list press.
			if (dragPossess != null && x < dragPossess.getLeft()) {
	
				// For a list 900 pixels high, auto-scroll starts above y 300 and below y 600.
				scrollTopBound = this.getHeight() / 3;
				scrollBottomBound = this.getHeight() * 2 / 3;
	
				clickView.setDrawingCacheEnabled(true);  
		        Bitmap bitmap = Bitmap.createBitmap(clickView.getDrawingCache());
				// 设置拖拽item布局参数
				dragParams = new WindowManager.LayoutParams();
				dragParams.gravity = Gravity.TOP;  
		        dragParams.x = 0;  
		        // With the numbers above, 150 - 30 + 250 = 370: the screen y of the row's top, so
		        // the copy lines up with the row.
		        dragParams.y = y - touchOffset + rawYOffset;
				
				dragParams.width = LayoutParams.WRAP_CONTENT;
				dragParams.height = LayoutParams.WRAP_CONTENT;
		        // Because the window is not focusable or touchable, touch events still go to the
		        // list underneath.
		        dragParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE  
		                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE  
		                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN  
		                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;  
		        dragParams.windowAnimations = 0;   
	
		        ImageView imageView = new ImageView(getContext());  
		        imageView.setImageBitmap(bitmap);  
		        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);  
		        windowManager.addView(imageView, dragParams);
		        
		        dragView = imageView;
			}
			// Even when a drag starts, the press is not intercepted; the non-null dragView is what
			// switches onTouchEvent into drag mode.
			return false;
		}
		return super.onInterceptTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (dragView != null && dragPosition != INVALID_POSITION) {
			switch (event.getAction()) {
				case MotionEvent.ACTION_MOVE: 
					 int moveY = (int) event.getY();
				
			        int newY = moveY - touchOffset;
			        
			        // The floating copy moves only while its top would stay at or below the top of
			        // the list.
			        if ((dragView != null) && (newY >= 0)) {
			        	dragParams.y = moveY - touchOffset + rawYOffset;
				        windowManager.updateViewLayout(dragView, dragParams);  
			        }
					
				    // 获取移动到的新位置下对应item的position
					int tempPosition = pointToPosition(0, moveY);
					if (tempPosition != INVALID_POSITION) {
						dragPosition = tempPosition;
					}
				
					// 开始执行拖拽item的滚动
					if (moveY < scrollTopBound) {
						// With bounds 300 and 600: moveY 100 gives (300 - 100) / 10 + 1 = 21, and
						// moveY 800 gives -(201) / 10 = -20 with integer division. Between the
						// bounds the speed is 0.
						scrollSpeed = (scrollTopBound - moveY) / 10 + 1;
					} else if (moveY > scrollBottomBound) {
						scrollSpeed = -(moveY - scrollBottomBound + 1) / 10;
					} else {
						scrollSpeed = 0;
					}
					
					View dragItem = getChildAt(dragPosition - getFirstVisiblePosition());
					//当被拖动的項目不在起始位置時，交換起始位置和現在離開的項目
					if (dragFromIndex != dragPosition) {
	                   
						((DragCategoryAdapter) getAdapter()).swapItems(dragFromIndex, dragPosition);
	                    System.out.println("tmpIndex  is" + dragFromIndex);
	                    dragFromIndex = dragPosition;
	                    
	                	}
					// 把原来的View设置不可见

					View mitem = getChildAt(dragFromIndex - getFirstVisiblePosition());

					// Hides the row that now holds the dragged item, so only the floating copy
					// shows it.
					mitem.setVisibility(View.GONE);
					
					// Keeps the target row at its place shifted by scrollSpeed, which makes the
					// list scroll toward the edge the finger is near.
					setSelectionFromTop(dragPosition, dragItem.getTop() + scrollSpeed);
					break;
				case MotionEvent.ACTION_UP:
					System.out.println("我手指放開");
					int tmpY = (int) event.getY();
					removeDragView();  
					int tindex = pointToPosition(0, tmpY);
					// 放開位置下对应item的position
					if (tindex != INVALID_POSITION) {
						dragPosition = tindex;
					}
					// A release above the first visible row drops at index 0, and a release below
					// the last visible row drops at the last adapter index.
					if (tmpY < getChildAt(0).getTop()) {
						dragPosition = 0;
					} else if (tmpY > getChildAt(getChildCount() - 1).getBottom()) {
						dragPosition = getAdapter().getCount() - 1;
					}
					if (dragPosition < getAdapter().getCount()) {
							((DragCategoryAdapter) getAdapter()).notifyDataSetChanged();
						
					}
	
					
							
				// ACTION_UP has no break of its own and ends at this break.
				default:
					break;
				case MotionEvent.ACTION_CANCEL:
					removeDragView();
					((DragCategoryAdapter) getAdapter()).notifyDataSetChanged();
					break;
			}
			// Consuming every event during a drag stops the ListView's own scroll handling.
			return true;
		}
		return super.onTouchEvent(event);
	}
}
