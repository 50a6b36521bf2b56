/*
 * Lets guarded configuration load only when at least one bean carries EnableNeo4jTemplate.
 */
package com.torrorex.neo4j.config;

import org.springframework.context.annotation.Condition;
import org.springframework.context.annotation.ConditionContext;
import org.springframework.core.type.AnnotatedTypeMetadata;

/**
 * 判断是否启用@EnableNeo4jTemplate，没启用不进行扫描
 */
public class OnEnableNeo4jTemplateCondition implements Condition {
    @Override
    public boolean matches(ConditionContext conditionContext, AnnotatedTypeMetadata annotatedTypeMetadata) {
        // An empty name array yields false, so the guarded configuration and its package scan are
        // skipped.
        String[] beanNames = conditionContext.getBeanFactory().getBeanNamesForAnnotation(EnableNeo4jTemplate.class);
        return beanNames.length > 0;
    }
}
