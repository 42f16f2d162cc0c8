/*
 * Contract BaseAdapter calls to fill a row with its position and item.
 */
package com.torvifen.km.ui;

public interface IBaseItemViewHolder<T> {

    void bind( int position,
               T data);
}
