package com.velsavex.collagemaker;

import com.aldalio.module.editor.HomeCollageActivity;

/**
 * Home screen that reuses the collage home activity without changes.
 */
public class HomeActivity extends HomeCollageActivity{
}
