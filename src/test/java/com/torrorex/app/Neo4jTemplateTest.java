/*
 * Starts an in-process Neo4j with its HTTP server disabled, then a Spring Boot context from an
 * @EnableNeo4jTemplate class pointed at its Bolt URI, and checks the GraphOperationTemplate bean
 * against that database. The database, context, template and driver are static and shared by every
 * test. They are built once in the @BeforeAll and closed in the @AfterAll, and each test starts
 * from an emptied graph. Writes made through the template are read back with raw Cypher on the
 * context's Driver, or the reverse, so each check crosses both paths.
 */
package com.torrorex.app;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.torrorex.neo4j.config.EnableNeo4jTemplate;
import com.torrorex.neo4j.template.GraphOperationTemplate;
import com.torrorex.neo4j.template.Neo4jTemplate;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.neo4j.driver.Driver;
import org.neo4j.driver.Record;
import org.neo4j.driver.Session;
import org.neo4j.driver.exceptions.ClientException;
import org.neo4j.harness.Neo4j;
import org.neo4j.harness.Neo4jBuilders;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * The library as an application joins it: a context from an @EnableNeo4jTemplate class, pointed at
 * neo4j-harness's in-process Neo4j.
 */
class Neo4jTemplateTest {
    private static Neo4j neo4j;
    private static ConfigurableApplicationContext context;
    private static GraphOperationTemplate template;
    private static Driver driver;

    @Configuration
    @EnableNeo4jTemplate
    static class Application {
    }

    /**
     * Only applicationTemplateReplacesTheLibrarys starts this one, and it expects ownTemplate to
     * be the sole Neo4jTemplate bean in that context.
     */
    @Configuration
    @EnableNeo4jTemplate
    static class OwnTemplateApplication {
        // The application's own configuration, parsed before the library's import as a scanned one is.
        @Configuration
        static class OwnTemplateConfig {
            /**
             * Wraps the Driver bean found in the context, so the only difference from the plain
             * setup is who declares the template.
             */
            @Bean
            Neo4jTemplate ownTemplate(Driver driver) {
                return new Neo4jTemplate(driver);
            }
        }
    }

    /**
     * Each neo4j.* entry feeds DataSourceProperties. The neo4j field must already be built because
     * its boltURI() is read here, and the caller owns the returned context and must close it.
     */
    static ConfigurableApplicationContext start(Class<?> application) {
        return new SpringApplicationBuilder(application).properties(
                "neo4j.url=" + neo4j.boltURI(),
                "neo4j.username=neo4j",
                "neo4j.password=password",
                "neo4j.max-connections-left-time=30",
                "neo4j.max-connection-pool-size=10").run();
    }

    @BeforeAll
    static void startNeo4jAndApplication() {
        // Built before the context because start() reads its Bolt URI.
        neo4j = Neo4jBuilders.newInProcessBuilder().withDisabledServer().build();
        context = start(Application.class);
        // Fetched by interface. enablingGivesTemplateAndDriver then checks that it is the same
        // instance as the Neo4jTemplate bean.
        template = context.getBean(GraphOperationTemplate.class);
        driver = context.getBean(Driver.class);
    }

    @AfterAll
    static void stop() {
        // Reverse of start-up order: the context that points at the database closes before the
        // database does.
        context.close();
        neo4j.close();
    }

    @BeforeEach
    void emptyDatabase() {
        // Runs before every test, so nodes left by an earlier test, even a failed one, cannot
        // reach the next assertion. DETACH DELETE removes relationships along with the nodes.
        query("MATCH (n) DETACH DELETE n");
    }

    /**
     * Bypasses the template: opens a session on the context's Driver, runs one auto-commit query
     * and turns each record into a column-to-value map. The session closes on return.
     */
    private static List<Map<String, Object>> query(String cypher) {
        try (Session session = driver.session()) {
            return session.run(cypher).list(Record::asMap);
        }
    }

    // ==================== jobs ====================

    @Test
    void enablingGivesTemplateAndDriver() {
        assertSame(context.getBean(Neo4jTemplate.class), template);
        driver.verifyConnectivity();
    }

    @Test
    void executeReadQueryReturnsRowsKeyedByColumns() {
        query("CREATE (:Person {name: 'Alice', age: 30})");
        // Neo4j returns integers as Long, so the 30 written is expected back as 30L. Map equality
        // ignores column order.
        assertEquals(List.of(Map.of("name", "Alice", "age", 30L)),
                template.executeReadQuery("MATCH (p:Person) RETURN p.name AS name, p.age AS age"));
    }

    @Test
    void exciteTransactionSqlCommits() {
        template.exciteTransactionSql("CREATE (:Item {name: 'a'})");
        assertEquals(List.of(Map.of("name", "a")), query("MATCH (i:Item) RETURN i.name AS name"));
    }

    @Test
    void executeBatchTransactionSqlCommitsEveryStatement() {
        template.executeBatchTransactionSql("CREATE (:Item {n: 1}); CREATE (:Item {n: 2});");
        // The trailing semicolon leaves an empty last piece, yet only the two nodes 1 and 2 are
        // expected.
        assertEquals(List.of(Map.of("n", 1L), Map.of("n", 2L)), query("MATCH (i:Item) RETURN i.n AS n ORDER BY n"));
    }

    @Test
    void keyedBatchBindsEachMapUnderTheKey() {
        // With a key, the i-th map is bound as parameter props for the i-th statement, so
        // $props.name yields Alice, then Bob.
        template.executeBatchTransactionSql("CREATE (:Person {name: $props.name}); CREATE (:Person {name: $props.name})",
                "props", List.of(Map.of("name", "Alice"), Map.of("name", "Bob")));
        assertEquals(List.of(Map.of("name", "Alice"), Map.of("name", "Bob")),
                query("MATCH (p:Person) RETURN p.name AS name ORDER BY name"));
    }

    @Test
    void batchByReplacementGivesEachStatementItsParameters() {
        // Without a key, each map's entries become that statement's parameters directly, hence
        // $name rather than $props.name.
        template.executeBatchTransactionSqlByReplacement("CREATE (:Person {name: $name}); CREATE (:Person {name: $name})",
                List.of(Map.of("name", "Alice"), Map.of("name", "Bob")));
        assertEquals(List.of(Map.of("name", "Alice"), Map.of("name", "Bob")),
                query("MATCH (p:Person) RETURN p.name AS name ORDER BY name"));
    }

    @Test
    void createOrUpdateNodeMergesById() {
        // Returns 1 for the single node written. The second call merges on id p1, overwriting name
        // while keeping age, which it did not pass.
        assertEquals(1, template.createOrUpdateNode("Person", Map.of("id", "p1", "name", "Alice", "age", 30)));
        template.createOrUpdateNode("Person", Map.of("id", "p1", "name", "Alicia"));
        assertEquals(List.of(Map.of("id", "p1", "name", "Alicia", "age", 30L)),
                query("MATCH (p:Person) RETURN p.id AS id, p.name AS name, p.age AS age"));
    }

    @Test
    void mergeNodeWithPropertiesMergesByNamedProperty() {
        // The merge key is the separately given name property. The second call finds Bob and moves
        // age from 25 to 26, leaving one node.
        assertEquals(1, template.mergeNodeWithProperties("Person", "name", "Bob", Map.of("age", 25)));
        template.mergeNodeWithProperties("Person", "name", "Bob", Map.of("age", 26));
        assertEquals(List.of(Map.of("name", "Bob", "age", 26L)), query("MATCH (p:Person) RETURN p.name AS name, p.age AS age"));
    }

    @Test
    void createOrUpdateRelationshipUpdatesRatherThanDuplicates() {
        query("CREATE (:Person {id: 'p1'}), (:City {id: 'c1'})");
        // Both end nodes exist beforehand. The second call with the same ids and type updates
        // since to 2021, and the final query expects exactly one relationship.
        assertEquals(1, template.createOrUpdateRelationship("Person", "City", "LIVES_IN", "p1", "c1", Map.of("since", 2020)));
        template.createOrUpdateRelationship("Person", "City", "LIVES_IN", "p1", "c1", Map.of("since", 2021));
        assertEquals(List.of(Map.of("since", 2021L)),
                query("MATCH (:Person {id: 'p1'})-[r:LIVES_IN]->(:City {id: 'c1'}) RETURN r.since AS since"));
    }

    @Test
    void deleteRelationshipPropertiesKeepsTheRelationship() {
        query("CREATE (:Person {id: 'p1'})-[:LIVES_IN {year: 2020, note: 'x', kept: true}]->(:City {id: 'c1'})");
        // Returns 1 for the one relationship touched. year and note go and kept stays, so keys(r)
        // is [kept].
        assertEquals(1, template.deleteRelationshipProperties("Person", "City", "LIVES_IN", "p1", "c1", List.of("year", "note")));
        assertEquals(List.of(Map.of("keys", List.of("kept"))), query("MATCH ()-[r:LIVES_IN]->() RETURN keys(r) AS keys"));
    }

    @Test
    void deleteRelationshipKeepsBothNodes() {
        query("CREATE (:Person {id: 'p1'})-[:LIVES_IN]->(:City {id: 'c1'})");
        template.deleteRelationship("Person", "City", "LIVES_IN", "p1", "c1");
        // OPTIONAL MATCH keeps nodes without relationships in the count, so the two survivors give
        // nodes 2 and relationships 0.
        assertEquals(List.of(Map.of("nodes", 2L, "relationships", 0L)),
                query("MATCH (n) OPTIONAL MATCH (n)-[r]-() RETURN count(DISTINCT n) AS nodes, count(r) AS relationships"));
    }

    @Test
    void deleteNodeAndRelationshipsRemovesNodeAndItsRelationships() {
        query("CREATE (:Person {id: 'p1'})-[:LIVES_IN]->(:City {id: 'c1'})");
        template.deleteNodeAndRelationships("Person", "p1");
        // Only City c1 remains, with no relationships left.
        assertEquals(List.of(Map.of("id", "c1", "relationships", 0L)),
                query("MATCH (n) OPTIONAL MATCH (n)-[r]-() RETURN n.id AS id, count(r) AS relationships"));
    }

    // ==================== rules ====================

    @Test
    void emptyCypherRunsNothing() {
        // An empty string is expected to give no rows and no writes from each entry point,
        // including the keyed batch with a non-empty list. The count confirms nothing was created.
        assertEquals(List.of(), template.executeReadQuery(""));
        template.exciteTransactionSql("");
        template.executeBatchTransactionSql("");
        template.executeBatchTransactionSql("", "props", List.of(Map.of("name", "Alice")));
        assertEquals(List.of(Map.of("n", 0L)), query("MATCH (n) RETURN count(n) AS n"));
    }

    @Test
    void failingStatementRollsBackTheWholeBatch() {
        // The first statement runs inside the transaction but the second cannot parse, so the
        // batch raises ClientException and node 1 is undone.
        assertThrows(ClientException.class,
                () -> template.executeBatchTransactionSql("CREATE (:Item {n: 1}); THIS IS NOT CYPHER"));
        // Two statements but one map: reaching for the second map raises
        // IndexOutOfBoundsException. The zero count after both checks shows the first node was
        // rolled back too.
        assertThrows(IndexOutOfBoundsException.class,
                () -> template.executeBatchTransactionSqlByReplacement("CREATE (:Item {n: $n}); CREATE (:Item {n: $n})",
                        List.of(Map.of("n", 1))));
        assertEquals(List.of(Map.of("n", 0L)), query("MATCH (n) RETURN count(n) AS n"));
    }

    @Test
    void parameterMapsPairWithRawPiecesBlankOnesIncluded() {
        List<Map<String, Object>> maps = List.of(Map.of("name", "A"), Map.of("name", "skipped"), Map.of("name", "B"));
        // The double semicolon leaves an empty middle piece that still takes the second map. So
        // "skipped" is never written and B pairs with the third piece, for both the keyed and the
        // plain batch.
        template.executeBatchTransactionSql("CREATE (:Keyed {name: $p.name});;CREATE (:Keyed {name: $p.name})", "p", maps);
        template.executeBatchTransactionSqlByReplacement("CREATE (:Plain {name: $name});;CREATE (:Plain {name: $name})", maps);
        assertEquals(List.of(Map.of("label", "Keyed", "names", List.of("A", "B")), Map.of("label", "Plain", "names", List.of("A", "B"))),
                query("MATCH (n) WITH labels(n)[0] AS label, n.name AS name ORDER BY label, name RETURN label, collect(name) AS names"));
    }

    @Test
    void createOrUpdateNodeWithoutIdThrows() {
        // Merging needs an id entry; without one the call throws IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> template.createOrUpdateNode("Person", Map.of("name", "Alice")));
    }

    @Test
    void backtickInANameIsQuotedNotSpliced() {
        // The label holds a backtick followed by Cypher text. It is expected to be stored verbatim
        // as one label rather than run as a DETACH DELETE.
        template.createOrUpdateNode("Odd`) DETACH DELETE n //", Map.of("id", "p1"));
        assertEquals(List.of(Map.of("labels", List.of("Odd`) DETACH DELETE n //"))), query("MATCH (n {id: 'p1'}) RETURN labels(n) AS labels"));
    }

    @Test
    void applicationTemplateReplacesTheLibrarys() {
        // Opened and closed inside the test, alongside the shared context on the same database.
        try (ConfigurableApplicationContext own = start(OwnTemplateApplication.class)) {
            // Only ownTemplate is expected, so the library's own Neo4jTemplate definition must
            // back off when the application declares one.
            assertEquals(List.of("ownTemplate"), List.of(own.getBeanNamesForType(Neo4jTemplate.class)));
        }
    }
}
