/*
 * Minimal record of a numeric id and a name, held in public fields.
 */
package com.example.penn.gtjhome.db.entity;

public class Student {
    public long id;

    public String name;
}
