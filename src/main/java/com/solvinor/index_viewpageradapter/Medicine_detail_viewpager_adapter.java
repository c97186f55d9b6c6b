/*
 * Pager adapter whose pages are the ImageViews passed in, one page per view in array order.
 */
package com.solvinor.index_viewpageradapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class Medicine_detail_viewpager_adapter extends PagerAdapter implements changetipsimage
{    
	ImageView[] imageviews;
	ImageView[] tips;
	public Medicine_detail_viewpager_adapter(ImageView[] imageviews,ImageView[] tips)
	{
		this.imageviews=imageviews;
		this.tips=tips;
		
	}
	@Override
	public int getCount()
	{
		return imageviews.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		// instantiateItem returns the ImageView itself as the page key, so an identity check
		// matches each page to its view.
		return view==object;
	}
	@Override
	public Object instantiateItem(View container, int position) //填入构造进来的组件
	{
		ViewPager viewpager=(ViewPager)container;
		// Adds the view to the pager. An ImageView can have only one parent, so destroyItem must
		// remove it before the pager asks for that page again.
		viewpager.addView(imageviews[position]);
		return imageviews[position];
	}
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) //将此组件挖空
	{
		container.removeView(imageviews[position]);//移出当前滑动的的组件
	}
	@Override
	public void fun(ImageView[] tips) //实现interface里面的方法
	{
		
	}
	public void settipsbackground(int position)//用来设置tips背景的函数
	{
		
	}

}
