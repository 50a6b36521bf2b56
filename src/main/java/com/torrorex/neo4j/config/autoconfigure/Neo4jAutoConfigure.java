/*
 * Registers a Neo4jTemplate around the context's Neo4j Driver, but only when DataSourceProperties
 * is on the classpath and some bean carries EnableNeo4jTemplate. It binds DataSourceProperties and
 * scans com.torrorex.neo4j, which also brings in the Driver-producing configuration in that
 * package.
 */
package com.torrorex.neo4j.config.autoconfigure;

import com.torrorex.neo4j.config.OnEnableNeo4jTemplateCondition;
import com.torrorex.neo4j.config.properties.DataSourceProperties;
import com.torrorex.neo4j.template.Neo4jTemplate;

import org.neo4j.driver.Driver;
import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Conditional;
import org.springframework.context.annotation.Configuration;

@Configuration
@ConditionalOnClass(DataSourceProperties.class)
@EnableConfigurationProperties(DataSourceProperties.class)
@Conditional(value = {OnEnableNeo4jTemplateCondition.class})
@ComponentScan(basePackages = "com.torrorex.neo4j")
public class Neo4jAutoConfigure {

    // Backs off when a Neo4jTemplate bean already exists, so an application can supply its own.
    @Bean
    @ConditionalOnMissingBean
    public Neo4jTemplate neo4jTemplate(Driver driver){
        return new Neo4jTemplate(driver);
    }
}
