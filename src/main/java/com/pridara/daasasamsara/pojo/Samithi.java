package com.pridara.daasasamsara.pojo;

/**
 * A samithi entry. It is only ever held in lists; the members travel as parallel string lists.
 */
public class Samithi {
}
