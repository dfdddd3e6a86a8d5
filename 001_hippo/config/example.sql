-- The example database of config/hippo.xml: emp breaks the functional dependency
-- name -> salary, as Mary and John each have two salaries. Safe to run again.
DROP TABLE IF EXISTS emp;
CREATE TABLE emp (name TEXT, salary INT);
INSERT INTO emp VALUES
  ('Mary', 1000),
  ('Mary', 2000),
  ('John', 1500),
  ('John', 1800),
  ('Anne', 1200);
