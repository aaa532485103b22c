-- Source of src/main/assets/databases/pft_db.db, the database that utils/DatabaseHelper opens:
--   rm -f src/main/assets/databases/pft_db.db && sqlite3 src/main/assets/databases/pft_db.db < src/build/pft_db.sql
-- Sample rows only; i_flag 0 marks a row that the searches leave out.
PRAGMA user_version = 1;
CREATE TABLE pctbx_cate_cur (I_COD INTEGER PRIMARY KEY, v_nombre TEXT);
CREATE TABLE pctbx_tipo_entidad (I_COD INTEGER PRIMARY KEY, v_gestion TEXT);
CREATE TABLE pctbx_programa (I_COD INTEGER PRIMARY KEY, v_nombre TEXT);
CREATE TABLE pctbx_institucion (i_cod INTEGER PRIMARY KEY, v_nombre TEXT);
CREATE TABLE pctbx_buscador_cet (v_carrera TEXT, v_nombreinstitucion TEXT, v_departamento TEXT, t_descripcion TEXT,
    i_flag INTEGER, PCTBX_CATEGORIA_CURSO_I_COD INTEGER, PCTBX_TIPO_ENTIDAD_I_COD INTEGER);
CREATE TABLE pctbx_busca_cap_pro (v_curso TEXT, v_ecap TEXT, v_f_inicio TEXT, v_region TEXT, t_observacion TEXT, v_link TEXT,
    i_flag INTEGER, PCTBX_CATEGORIA_CURSO_I_COD INTEGER, PCTBX_PROGRAMA_I_COD INTEGER);
CREATE TABLE pctbx_buscador_cap (v_curso TEXT, v_f_inicio TEXT, v_duracion TEXT, v_region TEXT, v_costo TEXT, v_link TEXT,
    t_direccion TEXT, v_fono TEXT, i_flag INTEGER, PCTBX_INSTITUCION_I_COD INTEGER, PCTBX_CATEGORIA_CURSO_I_COD INTEGER);

INSERT INTO pctbx_cate_cur VALUES (1, 'Administración'), (2, 'Gastronomía'), (3, 'Salud'), (4, 'Tecnología');
INSERT INTO pctbx_tipo_entidad VALUES (1, 'Pública'), (2, 'Privada');
INSERT INTO pctbx_programa VALUES (1, 'Programa Capacita'), (2, 'Programa Emprende');
INSERT INTO pctbx_institucion VALUES (1, 'Instituto Los Andes'), (2, 'Centro O''Higgins'), (3, 'Escuela del Sur');

INSERT INTO pctbx_buscador_cet VALUES
    ('Computación e Informática', 'CETPRO Santa Rosa', 'Lima', 'Ofimática y redes.', 1, 4, 1),
    ('Cocina Peruana', 'CETPRO O''Higgins', 'Arequipa', 'Cocina regional.', 1, 2, 2),
    ('Enfermería Técnica', 'CETPRO San Martín', 'Cusco', 'Primeros auxilios.', 1, 3, 1),
    ('Contabilidad', 'CETPRO Santa Rosa', 'Lima', 'Contabilidad básica.', 1, 1, 2),
    ('Mecánica Automotriz', 'CETPRO San Martín', 'Lima', 'Fuera de oferta.', 0, 4, 1);

INSERT INTO pctbx_busca_cap_pro VALUES
    ('Atención al cliente', 'ECAP Lima Norte', '01/03/2027', 'Lima', 'Gratuito.', 'http://example.org/atencion', 1, 1, 1),
    ('Panadería', 'ECAP O''Brien', '15/03/2027', 'Piura', 'Con certificado.', 'http://example.org/panaderia', 1, 2, 2),
    ('Soporte de computadoras', 'ECAP Lima Norte', '01/04/2027', 'Cusco', 'Turno noche.', 'http://example.org/soporte', 1, 4, 1),
    ('Asistente de farmacia', 'ECAP Sur', '10/04/2027', 'Lima', 'Cerrado.', 'http://example.org/farmacia', 0, 3, 2);

INSERT INTO pctbx_buscador_cap VALUES
    ('Excel intermedio', '05/02/2027', '40 horas', 'Lima', 'S/ 250.00', 'http://example.org/excel', 'Av. Arequipa 123', '01-4445555', 1, 1, 4),
    ('Repostería', '12/02/2027', '30 horas', 'Arequipa', 'Gratuito', 'http://example.org/reposteria', 'Calle Mercaderes 45', '054-223344', 1, 2, 2),
    ('Primeros auxilios', '20/02/2027', '20 horas', 'Cusco', 'No especifica', 'http://example.org/auxilios', 'Av. El Sol 300', '084-556677', 1, 3, 3),
    ('Gestión de almacenes', '01/03/2027', '60 horas', 'Lima', 'S/ 400.00', 'http://example.org/almacenes', 'Jr. Lampa 900', '01-3332222', 0, 1, 1);
