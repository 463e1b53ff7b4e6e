/*
 * Stand-in for the Facebook SDK's ShareContent (facebook-share), which is not used here: the
 * common type of the photo and video contents that ShareDialog takes.
 */
package com.facebook.share.model;

public abstract class ShareContent {
}
