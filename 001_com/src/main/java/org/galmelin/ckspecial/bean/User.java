/*
 * Lombok @Data supplies the accessors and the toString that print sends to standard output.
 */
package org.galmelin.ckspecial.bean;

import com.galmelin.ckspecial.db.annotation.Table;
import lombok.Data;

/**
 * Rows of the users table.
 */
@Data
@Table("users")
public class User {

    private long userid;

    private String username;

    public void print() {
        System.out.println(this);
    }
}
