/*
 * Holds the Neo4j connection settings bound from properties under the neo4j prefix: URL, username,
 * password, connection lifetime and pool size. Spring Boot's configuration-property binding fills
 * the fields through the setters. Relaxed names such as max-connections-left-time map onto
 * maxConnectionsLeftTime.
 */
package com.torrorex.neo4j.config.properties;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * Neo4j 连接配置，前缀 neo4j
 */
@ConfigurationProperties(prefix = "neo4j")
public class DataSourceProperties {
    /**
     * 连接地址，例如 bolt://localhost:7687
     */
    private String url;

    /**
     * 用户名
     */
    private String username;

    /**
     * 密码
     */
    private String password;

    /**
     * 连接生命周期（分钟），必须配置
     */
    private Integer maxConnectionsLeftTime;

    /**
     * 最大连接池大小
     */
    private Integer maxConnectionPoolSize;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * The numeric fields are boxed Integers, so a property left unset reads as null rather than 0.
     * The tests set this one to 30.
     */
    public Integer getMaxConnectionsLeftTime() {
        return maxConnectionsLeftTime;
    }

    public void setMaxConnectionsLeftTime(Integer maxConnectionsLeftTime) {
        this.maxConnectionsLeftTime = maxConnectionsLeftTime;
    }

    public Integer getMaxConnectionPoolSize() {
        return maxConnectionPoolSize;
    }

    public void setMaxConnectionPoolSize(Integer maxConnectionPoolSize) {
        this.maxConnectionPoolSize = maxConnectionPoolSize;
    }
}
