package com.torrorex.neo4j.config;

import com.torrorex.neo4j.config.autoconfigure.Neo4jAutoConfigure;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.context.annotation.Import;

/**
 * @Description 启用Neo4j数据操作功能
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Import(Neo4jAutoConfigure.class)
public @interface EnableNeo4jTemplate {
}
