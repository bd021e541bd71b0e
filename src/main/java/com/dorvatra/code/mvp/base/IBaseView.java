package com.dorvatra.code.mvp.base;

/**
 * Describe: View里面的方法需要继承此接口
 */
public interface IBaseView {
}
