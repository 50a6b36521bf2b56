/*
 * Runs the library end to end as a standalone program. It builds an in-process Neo4j with its HTTP
 * server disabled and starts the application against its Bolt URI. It then writes a Person node, a
 * City node and a LIVES_IN relationship through GraphOperationTemplate, and prints the rows read
 * back.
 */
package com.torrorex.example;

import com.torrorex.neo4j.config.EnableNeo4jTemplate;
import com.torrorex.neo4j.template.GraphOperationTemplate;

import java.util.Map;

import org.neo4j.harness.Neo4j;
import org.neo4j.harness.Neo4jBuilders;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.context.ConfigurableApplicationContext;

/**
 * 示例：启动进程内的 Neo4j（neo4j-harness），再以它为连接启动应用，写入两个节点和一条关系后读回并打印
 */
@SpringBootApplication
@EnableNeo4jTemplate
public class ExampleApplication {
    public static void main(String[] args) {
        // Try-with-resources closes in reverse order, so the context closes before the database it
        // connects to. The database comes first because its URI feeds the properties.
        try (Neo4j neo4j = Neo4jBuilders.newInProcessBuilder().withDisabledServer().build();
             ConfigurableApplicationContext context = new SpringApplicationBuilder(ExampleApplication.class)
                     .properties("neo4j.url=" + neo4j.boltURI(),
                             "neo4j.username=neo4j",
                             "neo4j.password=password",
                             "neo4j.max-connections-left-time=30",
                             "neo4j.max-connection-pool-size=10")
                     .run(args)) {
            GraphOperationTemplate template = context.getBean(GraphOperationTemplate.class);
            template.createOrUpdateNode("Person", Map.of("id", "p1", "name", "Alice"));
            template.createOrUpdateNode("City", Map.of("id", "c1", "name", "Paris"));
            // Links the two nodes written above, found by their labels and the ids p1 and c1.
            template.createOrUpdateRelationship("Person", "City", "LIVES_IN", "p1", "c1", Map.of("since", 2020));
            // Prints one map per row, here person Alice, since 2020, city Paris.
            template.executeReadQuery("MATCH (p:Person)-[r:LIVES_IN]->(c:City) RETURN p.name AS person, r.since AS since, c.name AS city")
                    .forEach(System.out::println);
        }
    }
}
