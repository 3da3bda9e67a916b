// Stand-in for the MVP library's model role (com.qing.mvpart), which no registry serves.
package com.qing.mvpart.mvp;

public interface IModel {
}
