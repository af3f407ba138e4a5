package com.Telsalor.minipig;

/** Receives taps on a photo of an index screen. */
public interface PhotoClickListener {
    void onItemClick(int position);
}
