/*
 * Lombok's @Data generates the accessors, equals, hashCode and toString for this bean, which is
 * tagged with the table name type_test.
 */
package org.galmelin.ckspecial.bean;

import com.galmelin.ckspecial.db.annotation.Column;
import com.galmelin.ckspecial.db.annotation.Table;
import lombok.Data;

import java.util.List;
import java.util.Map;

@Data
@Table("type_test")
public class ComplexType {

    /**
     * The column label dev_ip differs from the field name devip.
     */
    @Column("dev_ip")
    private String devip;

    private List<Integer> location;

    private Map<Integer, String> meminfo;

    public String day;
    public Integer hour;
    public Integer minute;
}
