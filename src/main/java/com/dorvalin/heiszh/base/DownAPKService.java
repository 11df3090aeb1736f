/*
 * Declares an empty class with no fields or methods.
 */
package com.dorvalin.heiszh.base;

public class DownAPKService {
}
