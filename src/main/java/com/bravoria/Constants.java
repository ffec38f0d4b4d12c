package com.bravoria;

/**
 * Base interface of the suite's constant interfaces (RSConstants, and the PJC handlers that
 * implement it). It holds no members of its own.
 */
public interface Constants {
}
