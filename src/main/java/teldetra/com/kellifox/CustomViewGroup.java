package teldetra.com.kellifox;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Pages side by side, each one screen wide. showScreen(n) shows page n, and a horizontal swipe
 * moves to the previous or next page. The pages consume every touch themselves, so the swipe is
 * intercepted here once it moves past the touch slop.
 */
public class CustomViewGroup extends ViewGroup {
	int m_current_screen = 0;
	float m_down_x;
	int m_touch_slop;

	public CustomViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		m_touch_slop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Each page is measured to exactly this group's own size, so it fills one screen whatever
		// size its layout asks for.
		int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
		int height = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(width, height);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(i * width, 0, (i + 1) * width, b - t);
		}
		// Layout can follow a size change or a showScreen made before any layout, so the current
		// page is scrolled into view again at the new width. For example, page 1 at width 480
		// scrolls to 480.
		scrollTo(m_current_screen * width, 0);
	}

	public void showScreen(int screen) {
		// Clamped to 0 through the last page, so a swipe past either end stays on the end page.
		// With no children, max makes it 0.
		m_current_screen = Math.max(0, Math.min(screen, getChildCount() - 1));
		scrollTo(m_current_screen * getWidth(), 0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			m_down_x = ev.getX();
		}
		// Only a move more than the slop from the down point is taken from the pages; taps and
		// small moves still reach them.
		return ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - m_down_x) > m_touch_slop;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Only the up event turns the page: a leftward drag beyond the slop goes to the next page,
		// a rightward one to the previous.
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			float dx = ev.getX() - m_down_x;
			if (dx < -m_touch_slop) {
				showScreen(m_current_screen + 1);
			} else if (dx > m_touch_slop) {
				showScreen(m_current_screen - 1);
			}
		}
		// Keeping every event means that the up of the gesture also arrives here.
		return true;
	}
}
