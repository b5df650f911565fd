/*
 * Plain data holder with a long id and a name field.
 */
package com.example.penn.gtjhome.db.entity;

public class Test {
    public long id;
    public String name;
}
