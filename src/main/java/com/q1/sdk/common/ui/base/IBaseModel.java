package com.q1.sdk.common.ui.base;

/**
 * Model of one MVP screen (a contract's M): the requests the presenter makes, answered through
 * callbacks. Its presenter builds it in initModel.
 */
public interface IBaseModel {
}
