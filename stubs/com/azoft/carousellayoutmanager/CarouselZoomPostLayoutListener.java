// Stand-in for azoft's CarouselZoomPostLayoutListener (not available here): the items keep their size.
package com.azoft.carousellayoutmanager;

public class CarouselZoomPostLayoutListener {
}
