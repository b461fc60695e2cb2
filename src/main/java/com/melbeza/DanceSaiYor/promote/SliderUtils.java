/*
 * Mutable holder for one slider entry: the image URL a page shows and the link it opens when
 * tapped. Both stay null until set.
 */
package com.melbeza.DanceSaiYor.promote;

public class SliderUtils {

    private String sliderImageUrl, sliderLink;

    public String getSliderImageUrl() {
        return sliderImageUrl;
    }

    public void setSliderImageUrl(String sliderImageUrl) {
        this.sliderImageUrl = sliderImageUrl;
    }

    public String getSliderLink() {
        return sliderLink;
    }

    public void setSliderLink(String sliderLink) {
        this.sliderLink = sliderLink;
    }
}
