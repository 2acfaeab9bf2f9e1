package com.BelsaLix.treephotomacker.activity;

import android.support.v7.widget.LinearSnapHelper;

/**
 * Snaps a banner strip so that the banner it stops on sits in the centre of the strip.
 */
public class CenterSnapHelper extends LinearSnapHelper {
}
