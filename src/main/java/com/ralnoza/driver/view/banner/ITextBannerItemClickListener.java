/*
 * Callback reporting a tapped banner item's text and position.
 */
package com.ralnoza.driver.view.banner;

public interface ITextBannerItemClickListener{
    void onItemClick(String text, int position);
}
