package com.lorneto.Bussiness;

import com.bumptech.glide.module.AppGlideModule;

/**
 * Glide App Glide Module class
 */
public final class MyAppGlideModule extends AppGlideModule{
}
