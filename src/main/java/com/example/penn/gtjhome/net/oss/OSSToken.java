/*
 * Declares an empty class with no fields or methods.
 */
package com.example.penn.gtjhome.net.oss;

public class OSSToken {
}
