// Stand-in for the MVP library's base model that the device-add models extend.
package com.qing.mvpart.a;

import com.qing.mvpart.mvp.BaseModel;

public class a_2 extends BaseModel {
}
