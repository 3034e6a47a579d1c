package com.lorneto.Bussiness;

import e.d.a.r.a_2;

/**
 * Glide App Glide Module class
 */
public final class MyAppGlideModule extends a_2{
}
