/*
 * Declares an empty use-case class that implements IUseCase and has no members.
 */
package com.q1.sdk.user.usecase;

import com.q1.sdk.common.usecase.interf.IUseCase;

public class AddictionUserCase implements IUseCase {
}
