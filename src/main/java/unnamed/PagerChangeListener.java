/*
 * Forwards every page callback and change notice to onChanged. By kind, onChanged either sets two
 * flags on a ViewPager2 (kind 0) or calls handleChange on a ChangeHandler. The target must match
 * its kind, because a mismatch fails the cast.
 */
package unnamed;

import androidx.viewpager2.widget.ViewPager2;

public final class PagerChangeListener extends AdapterChangeObserver {
	
	
	public PagerChangeListener(Object target, int kind) {
		super();
		
		this.kind = kind;
		this.target = target;
		
	}
	
	
	@Override
	public void onPageScrolled(int position, int positionOffset) {
		 onChanged();
	}
	
	@Override
	public void onPageSelected(int position) {
		onChanged();
	}
	
	@Override
	public void onPageScrollStateChanged(int state, int count) {
		onChanged();
	}
	
	@Override
	public void onChanged() {
		switch (kind) {
			case 0:
			ViewPager2 pager = (ViewPager2)target;
			pager.u =true;
			pager.B.l = true;
			break;
			
			default:
			ChangeHandler evSlide = (ChangeHandler)target;
			evSlide.handleChange();
			break;
		}
	}
	
	
	public final int kind;
	
	public final Object target;
}
