/*
 * Plain holder of a public numeric id and a name, with no behaviour.
 */
package com.example.penn.gtjhome.db.entity;

public class Teacher {
    public long id;

    public String name;
}
