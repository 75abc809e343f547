-- Modelo de datos inicial de la base SQLite (plantilla y bases de usuario).
-- Cada sentencia termina con ";" al final de la linea.

-- Tablas de referencia (la plantilla las trae con datos)
CREATE TABLE versionamiento (
    id                   INTEGER PRIMARY KEY AUTOINCREMENT,
    descripcion          TEXT,
    tipo                 TEXT NOT NULL,        -- 'A' aplicacion, 'B' base de datos
    version              INTEGER,
    fecha_actualizacion  DATETIME              -- milisegundos (java.util.Date)
);
CREATE TABLE mes (
    id        INTEGER PRIMARY KEY,
    nombre    TEXT,
    nemonico  TEXT
);
CREATE TABLE dia (
    id        INTEGER PRIMARY KEY,
    nombre    TEXT,
    nemonico  TEXT
);
CREATE TABLE modelo (
    id                 INTEGER PRIMARY KEY,
    id_elemento        INTEGER,
    nombre_elemento    TEXT,
    nemonico_elemento  TEXT,
    id_modelo_padre    INTEGER,
    superior           INTEGER,
    cualitativa        INTEGER,
    cuantitativa       INTEGER,
    orden              INTEGER
);

-- Datos del docente descargados del servidor
CREATE TABLE usuario (
    id              INTEGER PRIMARY KEY,
    identificacion  TEXT,
    resu            TEXT,
    ssap            TEXT,
    nombre          TEXT,
    tipo            TEXT
);
CREATE TABLE instructor (
    id                       INTEGER PRIMARY KEY,
    id_docente               INTEGER,
    nombre_apellido_docente  TEXT,
    identificacion_docente   TEXT,
    id_periodo               INTEGER,
    nombre_periodo           TEXT,
    id_institucion           INTEGER,
    nombre_institucion       TEXT,
    id_curso                 INTEGER,
    nombre_curso             TEXT,
    id_paralelo              INTEGER,
    nombre_paralelo          TEXT,
    id_materia               INTEGER,
    nombre_materia           TEXT,
    tutor                    TEXT,
    id_tipo_nivel            INTEGER,
    nem_tipo_nivel           TEXT,
    id_regimen               INTEGER,
    regimen                  TEXT,
    id_anio_lectivo          INTEGER,
    anio_lectivo_inicio      TEXT,
    anio_lectivo_fin         TEXT,
    id_reg_anio_lectivo      INTEGER,
    id_usuario               INTEGER,
    id_grado                 INTEGER,
    nemonico_materia         TEXT,
    id_tipo_cultura          INTEGER,
    id_esquema               INTEGER,
    nombre_jornada           TEXT,
    nombre_especialidad      TEXT,
    id_escenario             INTEGER,
    id_escenario_discrecion  INTEGER
);
CREATE TABLE asignacion (
    id                          INTEGER PRIMARY KEY,
    id_estudiante               INTEGER,
    nombre_apellido_estudiante  TEXT,
    identificacion_estudiante   TEXT,
    id_periodo                  INTEGER,
    anio_inicio                 TEXT,
    id_institucion              INTEGER,
    nombre_institucion          TEXT,
    id_curso                    INTEGER,
    nombre_curso                TEXT,
    id_paralelo                 INTEGER,
    nombre_paralelo             TEXT
);
CREATE TABLE hora (
    id    INTEGER PRIMARY KEY,
    hora  TEXT
);
CREATE TABLE hora_jornada (
    id              INTEGER PRIMARY KEY,
    id_jornada      INTEGER,
    id_hora_inicio  INTEGER,
    id_hora_fin     INTEGER,
    orden           TEXT,
    descripcion     TEXT,
    id_grado        INTEGER,
    id_institucion  INTEGER
);
CREATE TABLE horario (
    id               INTEGER PRIMARY KEY,
    id_dia           INTEGER,
    id_hora_jornada  INTEGER,
    id_instructor    INTEGER,
    numero_horas     INTEGER
);
CREATE TABLE registro_anio_lectivo (
    id                       INTEGER PRIMARY KEY,
    id_regimen               INTEGER,
    id_inscrip_anio_lectivo  INTEGER,
    tipo                     TEXT,
    fecha_inicio             TEXT,
    fecha_fin                TEXT
);
CREATE TABLE periodo_anio_lectivo (
    id                   INTEGER PRIMARY KEY,
    fecha_inicio         TEXT,
    fecha_fin            TEXT,
    dia_asistencia       INTEGER,
    id_modelo            INTEGER,
    id_reg_anio_lectivo  INTEGER,
    estado               TEXT
);
CREATE TABLE ambito_destreza (
    id_aplicacion   INTEGER PRIMARY KEY,
    nemonico_grado  TEXT,
    descripcion     TEXT,
    id_asignatura   INTEGER,
    id_padre        INTEGER
);

-- Registros locales: id_aplicacion es la clave local, id la del servidor (nulo hasta sincronizar)
CREATE TABLE asistencia (
    id_aplicacion              INTEGER PRIMARY KEY AUTOINCREMENT,
    id                         INTEGER,
    id_asignacion              INTEGER,
    id_horario                 INTEGER,
    asistencia                 BOOLEAN,
    justificada                BOOLEAN,
    observacion_justificacion  TEXT,
    fecha                      TEXT,           -- dd/MM/yyyy
    estado                     TEXT,
    reg_anio_inicio            TEXT,
    id_usuario_creacion        INTEGER,
    codigo_error               INTEGER
);
CREATE TABLE asistencia_educacion_basica (
    id_aplicacion        INTEGER PRIMARY KEY AUTOINCREMENT,
    id                   INTEGER,
    id_mes               INTEGER,
    id_asignacion        INTEGER,
    dia_1  BOOLEAN, dia_2  BOOLEAN, dia_3  BOOLEAN, dia_4  BOOLEAN, dia_5  BOOLEAN, dia_6  BOOLEAN, dia_7  BOOLEAN,
    dia_8  BOOLEAN, dia_9  BOOLEAN, dia_10 BOOLEAN, dia_11 BOOLEAN, dia_12 BOOLEAN, dia_13 BOOLEAN, dia_14 BOOLEAN,
    dia_15 BOOLEAN, dia_16 BOOLEAN, dia_17 BOOLEAN, dia_18 BOOLEAN, dia_19 BOOLEAN, dia_20 BOOLEAN, dia_21 BOOLEAN,
    dia_22 BOOLEAN, dia_23 BOOLEAN, dia_24 BOOLEAN, dia_25 BOOLEAN, dia_26 BOOLEAN, dia_27 BOOLEAN, dia_28 BOOLEAN,
    dia_29 BOOLEAN, dia_30 BOOLEAN, dia_31 BOOLEAN,
    reg_anio_inicio      TEXT,
    id_usuario_creacion  INTEGER,
    codigo_error         INTEGER
);
CREATE TABLE justicacion_educacion_basica (
    id_aplicacion              INTEGER PRIMARY KEY AUTOINCREMENT,
    id                         INTEGER,
    id_asignacion              INTEGER,
    id_mes                     INTEGER,
    justificada                BOOLEAN,
    fecha                      TEXT,           -- dd/MM/yyyy
    estado                     TEXT,
    observacion_justificacion  TEXT,
    reg_anio_inicio            TEXT,
    id_usuario_creacion        INTEGER,
    codigo_error               INTEGER
);
CREATE TABLE periodo_inactividad (
    id_aplicacion        INTEGER PRIMARY KEY AUTOINCREMENT,
    id                   INTEGER,
    id_asignacion        INTEGER,
    id_paralelo_censo    INTEGER,
    retiro               BOOLEAN,
    estado               TEXT,
    id_usuario_creacion  INTEGER,
    codigo_error         INTEGER
);
CREATE TABLE calificacion (
    id_aplicacion            INTEGER PRIMARY KEY AUTOINCREMENT,
    id                       INTEGER,
    id_instructor            INTEGER,
    id_asignacion            INTEGER,
    id_esquema               INTEGER,
    nombre_esquema           TEXT,
    id_periodo               INTEGER,
    nombre_periodo           TEXT,
    promedio_anual           REAL,
    promedio_anual_ec        TEXT,
    nota_examen_mejora       REAL,
    nota_anual_cualitativa   TEXT,
    observacion              TEXT,
    tipo_promedio            TEXT,
    reg_anio_inicio          TEXT,
    id_usuario_creacion      INTEGER,
    id_escenario             INTEGER,
    id_escenario_discrecion  INTEGER,
    codigo_error             INTEGER
);
CREATE TABLE nota (
    id_aplicacion        INTEGER PRIMARY KEY AUTOINCREMENT,
    id                   INTEGER,
    id_calificacion      INTEGER,
    id_modelo            INTEGER,
    nombre_modelo        TEXT,
    nota1                REAL,
    nota2                REAL,
    nota3                REAL,
    promedio_nota        REAL,
    porcentaje_promedio  REAL,
    nota_examen          REAL,
    porcentaje_examen    REAL,
    promedio             REAL,
    promedio_ec          TEXT,
    reg_anio_inicio      TEXT,
    id_usuario_creacion  INTEGER,
    fecha_creacion       DATETIME,
    codigo_error         INTEGER
);
CREATE TABLE nota_insumo (
    id_aplicacion        INTEGER PRIMARY KEY AUTOINCREMENT,
    id                   INTEGER,
    id_nota              INTEGER,
    nota1_1 REAL, nota1_2 REAL, nota1_3 REAL, nota1_4 REAL, nota1_5 REAL,
    nota2_1 REAL, nota2_2 REAL, nota2_3 REAL, nota2_4 REAL, nota2_5 REAL,
    nota3_1 REAL, nota3_2 REAL, nota3_3 REAL, nota3_4 REAL, nota3_5 REAL,
    estado               TEXT,
    id_usuario_creacion  INTEGER,
    reg_anio_inicio      TEXT,
    codigo_error         INTEGER
);
CREATE TABLE supletorio (
    id_aplicacion        INTEGER PRIMARY KEY AUTOINCREMENT,
    id                   INTEGER,
    id_calificacion      INTEGER,
    nota_supletorio      REAL,
    nota_remedial        REAL,
    nota_gracia          REAL,
    tipo_examen          TEXT,
    reg_anio_inicio      TEXT,
    id_usuario_creacion  INTEGER,
    codigo_error         INTEGER
);
CREATE TABLE nota_cualitativa (
    id_aplicacion        INTEGER PRIMARY KEY AUTOINCREMENT,
    id                   INTEGER,
    id_calificacion      INTEGER,
    id_modelo            INTEGER,
    nombre_modelo        TEXT,
    nota1                TEXT,
    nota2                TEXT,
    nota3                TEXT,
    nota_quimestre       TEXT,
    id_usuario_creacion  INTEGER,
    reg_anio_inicio      TEXT,
    codigo_error         INTEGER
);
CREATE TABLE recomendacion (
    id_aplicacion            INTEGER PRIMARY KEY AUTOINCREMENT,
    id                       INTEGER,
    id_calificacion          INTEGER,
    id_modelo                INTEGER,
    nombre_modelo            TEXT,
    recomendacion1           TEXT,
    recomendacion2           TEXT,
    recomendacion3           TEXT,
    recomendacion_quimestre  TEXT,
    tipo_novedad             TEXT,
    id_usuario_creacion      INTEGER,
    reg_anio_inicio          TEXT,
    codigo_error             INTEGER
);
CREATE TABLE nota_inicial (
    id_aplicacion        INTEGER PRIMARY KEY AUTOINCREMENT,
    id                   INTEGER,
    id_destreza          INTEGER,
    id_asignacion        INTEGER,
    nota1                TEXT,
    nota2                TEXT,
    id_usuario_creacion  INTEGER,
    reg_anio_inicio      TEXT,
    codigo_error         INTEGER
);

-- Planificacion curricular anual (PCA)
CREATE TABLE pca (
    id_aplicacion             INTEGER PRIMARY KEY AUTOINCREMENT,
    id                        INTEGER,
    id_curso                  INTEGER,
    id_materia                INTEGER,
    id_jefe_area              INTEGER,
    observacion               TEXT,
    semana_trabajo            INTEGER,
    semana_evaluacion         INTEGER,
    total_periodo             INTEGER,
    bibliografia              TEXT,
    id_usuario_creacion       INTEGER,
    fecha_creacion            DATETIME,
    estado                    TEXT,
    reg_anio_inicio           TEXT,
    editable                  TEXT,
    nombre_institucion        TEXT,
    nombre_curso              TEXT,
    nombre_materia            TEXT,
    regimen                   TEXT,
    anio_lectivo_inicio       TEXT,
    anio_lectivo_fin          TEXT,
    eje_transversal           TEXT,
    carga_horaria_semanal     INTEGER,
    id_grado                  INTEGER,
    nombre_area               TEXT,
    nombre_jornada            TEXT,
    nombre_nivel_educativo    TEXT,
    nemonico_nivel_educativo  TEXT,
    objetivo_grado            TEXT,
    id_docente                INTEGER,
    modifica_carga            INTEGER,
    id_asignatura             INTEGER,
    codigo_error              INTEGER
);
CREATE TABLE unidad_pca (
    id_aplicacion             INTEGER PRIMARY KEY AUTOINCREMENT,
    id                        INTEGER,
    id_pca                    INTEGER,
    nombre                    TEXT,
    descripcion               TEXT,
    orden                     INTEGER,
    duracion_semana           INTEGER,
    objetivos_especificos     TEXT,
    orientacion_metodologica  TEXT,
    id_usuario_creacion       INTEGER,
    fecha_creacion            DATETIME,
    estado                    TEXT,
    codigo_error              INTEGER,
    reg_anio_inicio           TEXT
);
CREATE TABLE detalle_unidad (
    id_aplicacion        INTEGER PRIMARY KEY AUTOINCREMENT,
    id                   INTEGER,
    id_unidad_pca        INTEGER,
    id_detreza_pca       INTEGER,
    observacion          TEXT,
    id_usuario_creacion  INTEGER,
    fecha_creacion       DATETIME,
    estado               TEXT,
    codigo_error         INTEGER,
    reg_anio_inicio      TEXT
);
CREATE TABLE destreza_pca (
    id_aplicacion        INTEGER PRIMARY KEY AUTOINCREMENT,
    id                   INTEGER,
    id_materia           INTEGER,
    nombre               TEXT,
    descripcion          TEXT,
    tipo_destreza        TEXT,
    color                TEXT,
    id_usuario_creacion  INTEGER,
    fecha_creacion       DATETIME,
    reg_anio_inicio      TEXT,
    nemonico_nivel       TEXT
);
CREATE TABLE criterio_pca (
    id_aplicacion        INTEGER PRIMARY KEY AUTOINCREMENT,
    id                   INTEGER,
    nombre               TEXT,
    descripcion          TEXT,
    id_usuario_creacion  INTEGER,
    fecha_creacion       DATETIME,
    reg_anio_inicio      TEXT,
    id_destreza          INTEGER
);
CREATE TABLE objetivo_pca (
    id_aplicacion        INTEGER PRIMARY KEY AUTOINCREMENT,
    id                   INTEGER,
    nombre               TEXT,
    descripcion          TEXT,
    id_usuario_creacion  INTEGER,
    fecha_creacion       DATETIME,
    reg_anio_inicio      TEXT,
    id_destreza          INTEGER
);
CREATE TABLE indicador_pca (
    id_aplicacion        INTEGER PRIMARY KEY AUTOINCREMENT,
    id                   INTEGER,
    nombre               TEXT,
    descripcion          TEXT,
    formula              TEXT,
    id_usuario_creacion  INTEGER,
    fecha_creacion       DATETIME,
    estado               TEXT,
    reg_anio_inicio      TEXT,
    id_criterio_pca      INTEGER
);
CREATE TABLE orientacion_destreza_pca (
    id_aplicacion        INTEGER PRIMARY KEY AUTOINCREMENT,
    id                   INTEGER,
    descripcion          TEXT,
    id_usuario_creacion  INTEGER,
    fecha_creacion       DATETIME,
    estado               TEXT,
    reg_anio_inicio      TEXT,
    id_destreza_pca      INTEGER,
    observacion          TEXT,
    id_orientacion_pca   INTEGER
);
CREATE TABLE orientacion_pca (
    id_aplicacion            INTEGER PRIMARY KEY AUTOINCREMENT,
    id                       INTEGER,
    descripcion              TEXT,
    observacion              TEXT,
    id_usuario_creacion      INTEGER,
    fecha_creacion           DATETIME,
    estado                   TEXT,
    reg_anio_inicio          TEXT,
    id_orientacion_destreza  INTEGER,
    id_detalle_unidad        INTEGER,
    codigo_error             INTEGER
);

-- Datos de referencia
INSERT INTO versionamiento(descripcion, tipo, version, fecha_actualizacion) VALUES ('APP', 'A', 0, strftime('%s', 'now') * 1000);
INSERT INTO versionamiento(descripcion, tipo, version, fecha_actualizacion) VALUES ('BD', 'B', 1, strftime('%s', 'now') * 1000);

INSERT INTO mes(id, nombre, nemonico) VALUES
(1, 'Enero', 'ENE'), (2, 'Febrero', 'FEB'), (3, 'Marzo', 'MAR'), (4, 'Abril', 'ABR'),
(5, 'Mayo', 'MAY'), (6, 'Junio', 'JUN'), (7, 'Julio', 'JUL'), (8, 'Agosto', 'AGO'),
(9, 'Septiembre', 'SEP'), (10, 'Octubre', 'OCT'), (11, 'Noviembre', 'NOV'), (12, 'Diciembre', 'DIC');

INSERT INTO dia(id, nombre, nemonico) VALUES
(1, 'Lunes', 'L'), (2, 'Martes', 'M'), (3, 'Miercoles', 'X'), (4, 'Jueves', 'J'),
(5, 'Viernes', 'V'), (6, 'Sabado', 'S'), (7, 'Domingo', 'D');

-- Encabezados de las tablas de calificaciones: 1 = periodo lectivo, 2 y 3 = quimestres
INSERT INTO modelo(id, id_elemento, nombre_elemento, nemonico_elemento, id_modelo_padre, superior, cualitativa, cuantitativa, orden) VALUES
(1, NULL, 'Periodo lectivo', 'PL', NULL, 0, 0, 0, 0),
(2, NULL, 'Primer quimestre', 'QUIM1', 1, 0, 1, 1, 1),
(3, NULL, 'Segundo quimestre', 'QUIM2', 1, 0, 1, 1, 2),
(4, NULL, 'Promedio anual', 'QMPA', 1, 0, 0, 1, 3),
(5, NULL, 'Examen de mejora', 'QEM', 1, 1, 0, 1, 5),
(6, NULL, 'Examen supletorio', 'QSS', 1, 1, 0, 1, 6),
(7, NULL, 'Examen remedial', 'QSR', 1, 1, 0, 1, 7),
(8, NULL, 'Examen de gracia', 'QSG', 1, 1, 0, 1, 8),
(9, NULL, 'Promedio final', 'QTCF', 1, 0, 1, 0, 9),
(10, NULL, 'Parcial 1', 'Q1P1', 2, 0, 1, 1, 1),
(11, NULL, 'Parcial 2', 'Q1P2', 2, 0, 1, 1, 2),
(12, NULL, 'Parcial 3', 'Q1P3', 2, 0, 1, 1, 3),
(13, NULL, 'Promedio', 'Q1PR', 2, 0, 0, 1, 4),
(14, NULL, '80%', 'Q1PP', 2, 0, 0, 1, 5),
(15, NULL, 'Examen', 'Q1EX', 2, 0, 0, 1, 6),
(16, NULL, '20%', 'Q1PE', 2, 0, 0, 1, 7),
(17, NULL, 'Nota quimestral', 'PQ1', 2, 0, 0, 1, 8),
(18, NULL, 'Quimestre', 'Q1Q1', 2, 0, 1, 0, 10),
(19, NULL, 'Parcial 1', 'Q2P1', 3, 0, 1, 1, 1),
(20, NULL, 'Parcial 2', 'Q2P2', 3, 0, 1, 1, 2),
(21, NULL, 'Parcial 3', 'Q2P3', 3, 0, 1, 1, 3),
(22, NULL, 'Promedio', 'Q2PR', 3, 0, 0, 1, 4),
(23, NULL, '80%', 'Q2PP', 3, 0, 0, 1, 5),
(24, NULL, 'Examen', 'Q2EX', 3, 0, 0, 1, 6),
(25, NULL, '20%', 'Q2PE', 3, 0, 0, 1, 7),
(26, NULL, 'Nota quimestral', 'PQ2', 3, 0, 0, 1, 8),
(27, NULL, 'Quimestre', 'Q2Q2', 3, 0, 1, 0, 10),
(28, NULL, 'Escala cualitativa', 'ECQ1', 2, 0, 0, 1, 9),
(29, NULL, 'Escala cualitativa', 'ECQ2', 3, 0, 0, 1, 9),
(30, NULL, 'Escala cualitativa', 'ECPA', 1, 0, 0, 1, 4);
