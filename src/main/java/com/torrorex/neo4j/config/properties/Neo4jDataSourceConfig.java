package com.torrorex.neo4j.config.properties;

import java.util.concurrent.TimeUnit;

import org.neo4j.driver.AuthTokens;
import org.neo4j.driver.Config;
import org.neo4j.driver.Driver;
import org.neo4j.driver.GraphDatabase;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * 自用配置
 */
@Configuration
@EnableConfigurationProperties(DataSourceProperties.class)
public class Neo4jDataSourceConfig {
    private final DataSourceProperties dataSourceProperties;

    public Neo4jDataSourceConfig(DataSourceProperties dataSourceProperties) {
        this.dataSourceProperties = dataSourceProperties;
    }

    @Bean
    public Driver initDriver(){
        // The lifetime property is unboxed, so it must be set at startup or a
        // NullPointerException stops bean creation. It is read in minutes. The acquisition timeout
        // is fixed at two minutes.
        Config config = Config.builder()
                .withMaxConnectionLifetime(dataSourceProperties.getMaxConnectionsLeftTime(), TimeUnit.MINUTES) // 连接生命周期（分钟）
                .withMaxConnectionPoolSize(dataSourceProperties.getMaxConnectionPoolSize()) // 最大连接池大小
                .withConnectionAcquisitionTimeout(2, TimeUnit.MINUTES) // 获取连接超时（分钟）
                .build();
        // One Driver singleton serves all sessions. Spring infers its close method as the destroy
        // method on shutdown.
        return GraphDatabase.driver(dataSourceProperties.getUrl(), AuthTokens.basic(dataSourceProperties.getUsername(), dataSourceProperties.getPassword()), config);
    }
}
