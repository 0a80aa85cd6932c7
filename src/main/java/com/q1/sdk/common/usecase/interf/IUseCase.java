package com.q1.sdk.common.usecase.interf;

/**
 * Marks a use case: a class that CacheFactory.obtainUseCase creates once and shares.
 */
public interface IUseCase {
}
