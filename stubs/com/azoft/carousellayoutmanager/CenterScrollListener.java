// Stand-in for azoft's CenterScrollListener (not available here): no snapping to the centre item.
package com.azoft.carousellayoutmanager;

import androidx.recyclerview.widget.RecyclerView;

public class CenterScrollListener extends RecyclerView.OnScrollListener {
}
