// Stand-in for the MVP library's base model.
package com.qing.mvpart.mvp;

public class BaseModel implements IModel {
}
