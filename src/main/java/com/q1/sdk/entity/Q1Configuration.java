package com.q1.sdk.entity;

/**
 * Returned to the game by getConfiguration(), from ConfigurationRepository.
 */
public class Q1Configuration {
}
